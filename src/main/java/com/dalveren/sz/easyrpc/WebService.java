/*
 * Empty RpcService subclass; all its behaviour is inherited.
 */
package com.dalveren.sz.easyrpc;

import rpcservice.RpcService;

public class WebService extends RpcService {
}
