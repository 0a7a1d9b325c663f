/*
 * Answer option whose constructor copies a tag id, next-guide text, tag name, tag type and
 * subtitle into public final fields.
 */
package com.youdao.course.model.infocollect;

public class Answer {
    public final int tagId;
    public final String nextGuide;
    public final String tagName;
    public final String tagType;
    public final String subTitle;
    public Answer(final int id, final String guide, final String name, final String type,
                  final String subtitle) {
        tagId = id;
        nextGuide = guide;
        tagName = name;
        tagType = type;
        subTitle = subtitle;
    }
}
