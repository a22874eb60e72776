/*
 * Checks that JsonUtil writes a field marked @Labeled under its label and reads it back from that
 * label, while an unmarked field keeps its own name.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import static org.junit.Assert.assertEquals;

import dravetia.annotation.FieldFlags;
import dravetia.annotation.Labeled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * Static nested class, so it can be created without an instance of the test class.
     */
    static class Header {
        @Labeled(name = "header")
        @FieldFlags
        String gameHeader;
        String plain;
    }

    @Test
    public void labeledFieldsTravelUnderTheirLabel() {
        Header header = new Header();
        header.gameHeader = "h";
        header.plain = "p";
        assertEquals("{\"header\":\"h\",\"plain\":\"p\"}", JsonUtil.INSTANCE.toJson(header));

        // The input holds both the label and the field name; gameHeader takes the labeled value
        // "x", and "y" is not used.
        Header back = JsonUtil.INSTANCE.parse("{\"header\":\"x\",\"gameHeader\":\"y\",\"plain\":\"z\"}", Header.class);
        assertEquals("x", back.gameHeader);
        assertEquals("z", back.plain);
    }
}
