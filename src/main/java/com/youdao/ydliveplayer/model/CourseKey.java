package com.youdao.ydliveplayer.model;

import com.youdao.course.model.live.CourseKeyModel;

/**
 * A key point of a recorded lesson: the live room's name for the app's CourseKeyModel, which
 * holds the fields (seek time, image, collection count, collected flag).
 */
public class CourseKey extends CourseKeyModel {
}
