package app.compose.vector;

import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser;
import androidx.compose.ui.graphics.vector.compat.XmlVectorParser_androidKt;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an Android vector drawable XML into an ImageVector builder, node by node, through Compose's vector parser.
 */
public final class XmlVectorParser {

    private XmlVectorParser() {
    }

    public static ImageVector.Builder createVectorImageBuilder(XmlPullParser parser, Resources res,
                                                               Resources.Theme theme, AttributeSet attrs) {
        return XmlVectorParser_androidKt.createVectorImageBuilder(new AndroidVectorParser(parser, 0), res, theme, attrs);
    }

    public static boolean isAtEnd(XmlPullParser parser) {
        return XmlVectorParser_androidKt.isAtEnd(parser);
    }

    /** Parses the node the parser stands on and returns the group nesting depth after it. */
    public static int parseCurrentVectorNode(XmlPullParser parser, Resources res, AttributeSet attrs,
                                             Resources.Theme theme, ImageVector.Builder builder, int groupStackDepth) {
        return XmlVectorParser_androidKt.parseCurrentVectorNode(new AndroidVectorParser(parser, 0), res, attrs, theme,
                builder, groupStackDepth);
    }
}
