// Stand-in for the KaTeX MathView renderer (katex.hourglass.in.mathlib): it renders no TeX, it
// shows the formula's text as given (the HTML markup around it is read as HTML).
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MathView extends TextView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The head of a full HTML page (its style sheet) is not text to show, so it is dropped. */
    public void setDisplayText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        setText(Html.fromHtml(text.replaceAll("(?s)<head>.*?</head>", "")));
    }
}
