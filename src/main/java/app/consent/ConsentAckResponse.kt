/*
 * Response type that adds nothing, exposing only the inherited code and msg.
 */
package app.consent

class ConsentAckResponse : BaseResponse2()
