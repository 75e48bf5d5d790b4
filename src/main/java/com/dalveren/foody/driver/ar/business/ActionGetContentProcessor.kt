package com.dalveren.foody.driver.ar.business

import com.dalveren.protocol.action.Command

/** The answer to a request for the contents of the driver's action messages. */
class ActionGetContentProcessor : ActionResponseProcessor() {

    override fun getLength() = Command.CMD_GET_ACTION_CONTENT.value
}
