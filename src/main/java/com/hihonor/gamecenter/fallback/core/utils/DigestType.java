package com.hihonor.gamecenter.fallback.core.utils;

/**
 * Digest algorithms that FileDigestUtil checks a downloaded file with.
 */
public enum DigestType {
    SHA256
}
