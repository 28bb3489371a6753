/*
 * Builds a Compose ImageVector from Android vector XML by walking the pull parser one node at a
 * time. XmlVectorParser creates the builder and handles each node, while this loop only advances
 * the parser and carries the group depth from one call to the next.
 */
package app.compose.res

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Xml
import androidx.compose.ui.graphics.vector.ImageVector
import app.compose.vector.XmlVectorParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParserException

@Throws(XmlPullParserException::class, IOException::class)
fun loadImageVector(
    theme: Resources.Theme?,
    res: Resources,
    parser: XmlResourceParser,
): ImageVector {
    val attrs = Xml.asAttributeSet(parser)
    val builder = XmlVectorParser.createVectorImageBuilder(parser, res, theme, attrs)
    var groupStackDepth = 0

    // Walk the XML nodes until the end, tracking the current group nesting depth
    while (!XmlVectorParser.isAtEnd(
            parser,
        )
    ) {
        // Each call returns the updated group depth, and the next call receives it, so dropping
        // this reassignment would leave every node seeing a depth of zero.
        groupStackDepth =
            XmlVectorParser.parseCurrentVectorNode(
                parser,
                res,
                attrs,
                theme,
                builder,
                groupStackDepth,
            )
        parser.next()
    }
    return builder.build()
}
