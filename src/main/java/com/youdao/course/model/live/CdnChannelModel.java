/*
 * Declares an empty model type that has no fields or methods.
 */
package com.youdao.course.model.live;

public class CdnChannelModel {
}
