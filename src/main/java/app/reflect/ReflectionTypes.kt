/*
 * Adds a Type extension that returns its raw class through Moshi, so List<String> gives List.
 */
package app.reflect

import com.squareup.moshi.Types
import java.lang.reflect.Type

fun Type.rawType(): Class<*> {
    return Types.getRawType(this)
}
