package com.dalveren.foody.driver.ar.business

import com.dalveren.protocol.action.Command

/** The answer to a request for the ids of the driver's action messages. */
class ActionGetIDProcessor : ActionResponseProcessor() {

    override fun getLength() = Command.CMD_GET_ACTION_ID.value
}
