/*
 * Keeps gatekeeper flags per app id in concurrent maps, replacing an app's whole set on each put.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val gateKeepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an unknown app id; the list order is not defined.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeeperMap = gateKeepersByAppId[appId]
        return gateKeeperMap?.map { it.value }
    }

    /**
     * The new map is filled completely before it is published, so readers never see a half-built
     * set. Duplicate names keep the last entry.
     */
    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach {
            gateKeeperMap[it.name] = it
        }
        gateKeepersByAppId[appId] = gateKeeperMap
    }
}
