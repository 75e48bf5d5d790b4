/*
 * Empty subclass of RpcProvider that adds nothing to the inherited behaviour.
 */
package com.dalveren.sz.easyrpc;

import rpc.client.RpcProvider;

public class MainContentProvider extends RpcProvider {
}
