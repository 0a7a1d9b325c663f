/*
 * Wraps text in a minimal HTML page for a WebView, turning each newline into a br tag and limiting
 * images to the page width.
 */
package com.youdao.robolibrary.common;

public class WebviewUtils {

    public static String convertTikuStringToHtml(String source) {
        if (source != null) {
            source = source.replace("\n", "<br/>");
            source = "<html>\n" +
                    "<head>\n" +
                    "<style width:100%>\n" +
                    "img{\n" +
                    "max-width:100%\n" +
                    "}\n" +
                    "</style>\n" +
                    "</head>\n" +
                    "<body>" + source + "</body>\n" +
                    "</html>";
        }
        // Null comes back as null, not as an empty page.
        return source;
    }
}
