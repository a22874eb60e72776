package com.hihonor.gamecenter.fallback.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.gamecenter.fallback.core.AppContextHolder;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agreement page URLs carry the language and the service region of the issue country.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUtilTest {

    @Test
    public void theAgreementUrlsNameTheRegionOfTheIssueCountryAndOtherTypesHaveNone() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.init(app);
        AppContextProvider.INSTANCE.setSAppContext(app);

        // no issue country set on the device: CN, in the China region
        String user = ProtocolUtil.buildAgreementUrl(0, app);
        String privacy = ProtocolUtil.buildAgreementUrl(1, app);

        assertTrue(user, user.startsWith(app.getString(com.hihonor.gamecenter.gamesdk.sdk.aar.R.string.game_sdk_prod_user_agreement_url) + "&branchId=0&langCode="));
        assertTrue(user, user.endsWith("&country=cn"));
        assertTrue(privacy, privacy.endsWith("&country=cn"));
        assertEquals("", ProtocolUtil.buildAgreementUrl(2, app));
    }
}
