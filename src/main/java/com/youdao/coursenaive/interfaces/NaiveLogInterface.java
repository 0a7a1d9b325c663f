package com.youdao.coursenaive.interfaces;

/**
 * The host's logger, handed to NaiveRegister.init.
 */
public interface NaiveLogInterface {
}
