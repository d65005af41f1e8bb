/*
 * Stands in for JetpackMvvm's NetState (me.hgj.jetpackmvvm.network.manager, not served by the Maven
 * registry): the network change handed to onNetworkStateChanged. The app reads nothing from it.
 */
package me.hgj.jetpackmvvm.network.manager;

public class NetState {
}
