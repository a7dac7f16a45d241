/*
 * Carries one String stateMsg that is fixed once the instance is built.
 */
package app.bean

class StateMessage(val stateMsg: String)
