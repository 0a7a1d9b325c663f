package com.youdao.ydqrscanner.camera.open;

/**
 * Indicates which physical camera is to be opened.
 */
public enum CameraFacing {
  /** Indicates the camera facing away from the user. */
  BACK,
  /** Indicates the camera facing towards the user. */
  FRONT
}
