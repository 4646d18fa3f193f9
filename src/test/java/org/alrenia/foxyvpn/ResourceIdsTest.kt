/*
 * Checks every id in the app's R class and in the R classes of two library packages. It walks each
 * nested resource-type class by reflection and reads each field's int value. It then resolves that
 * value through the running application's Resources and requires the same type and entry name the
 * field declares.
 */
package org.alrenia.foxyvpn

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each id the first commit's R classes hold names the same resource in the built resource apk. */
@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun everyRIdNamesItsResource() {
        val resources = RuntimeEnvironment.getApplication().resources
        for (r in listOf(R::class.java, com.braralix.pushconfig.R::class.java, com.braralix.content.R::class.java)) {
            for (type in r.declaredClasses) {
                for (field in type.declaredFields) {
                    val id = field.getInt(null)
                    // Style names may contain dots, which R field names spell with underscores, so
                    // a style field such as A_B is compared as style/A.B.
                    val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                    // The message names the field and its R class, so a failure shows which id
                    // points to another resource.
                    assertEquals("$name in ${r.name}", "${type.simpleName}/$name",
                        "${resources.getResourceTypeName(id)}/${resources.getResourceEntryName(id)}")
                }
            }
        }
    }
}
