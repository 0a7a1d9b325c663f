/*
 * Declares named integer constants numbered consecutively from 0 to 62, one per identifier, in
 * alphabetical order of name. Each is a compile-time constant, so code that uses these fields gets
 * the number inlined.
 */
package com.youdao.ydliveplayer;

public class BR {
  /**
   * The only name with a leading underscore takes 0; the others count up from 1.
   */
  public static final int _all = 0;

  public static final int account = 1;

  public static final int ad = 2;

  public static final int address = 3;

  public static final int announcement = 4;

  public static final int answer = 5;

  public static final int attachPlayerfragment = 6;

  public static final int book = 7;

  public static final int cdn = 8;

  public static final int chatRoomFragment = 9;

  public static final int choice = 10;

  public static final int commentInput = 11;

  public static final int controllerVisible = 12;

  public static final int correction = 13;

  public static final int coupon = 14;

  public static final int couponTotal = 15;

  public static final int course = 16;

  public static final int courseKey = 17;

  public static final int courseRec = 18;

  public static final int detail = 19;

  public static final int download = 20;

  public static final int fragment = 21;

  public static final int hasKeys = 22;

  public static final int hasLines = 23;

  public static final int hasPlayable = 24;

  public static final int inUseView = 25;

  public static final int info = 26;

  public static final int isAnswerOpened = 27;

  public static final int isDev = 28;

  public static final int isDownloading = 29;

  public static final int isFree = 30;

  public static final int isLive = 31;

  public static final int isLock = 32;

  public static final int key = 33;

  public static final int land = 34;

  /**
   * landScape and landscape differ only in letter case, yet each has its own id, so the two names
   * cannot be used interchangeably.
   */
  public static final int landScape = 35;

  /**
   * Upper-case letters sort before lower-case ones, which places landScape (35) ahead of landscape
   * (36).
   */
  public static final int landscape = 36;

  public static final int lesson = 37;

  public static final int lessoninfo = 38;

  public static final int liveCount = 39;

  public static final int location = 40;

  public static final int message = 41;

  public static final int order = 42;

  public static final int overall = 43;

  public static final int payment = 44;

  public static final int paymentPrice = 45;

  public static final int phoneOrigin = 46;

  public static final int position = 47;

  public static final int price = 48;

  public static final int question = 49;

  public static final int schedule = 50;

  public static final int showCodeList = 51;

  public static final int splashActivity = 52;

  public static final int state = 53;

  public static final int status = 54;

  public static final int submit = 55;

  public static final int talkinfo = 56;

  public static final int teacher = 57;

  public static final int title = 58;

  public static final int topic = 59;

  public static final int type = 60;

  public static final int typeProgress = 61;

  /**
   * The last constant. Inserting a name earlier in the sequence would shift every later number, so
   * code holding the raw numbers rather than these fields would point at the wrong names.
   */
  public static final int voucher = 62;
}
