/*
 * Captures the generic type Collection<ModModel> so Gson can deserialize it.
 */
package app.mod

import com.zalvotro.mabeef.internet.data.ModModel

class ModListType : com.google.gson.reflect.TypeToken<Collection<ModModel>>()
