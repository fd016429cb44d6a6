/*
 * One item's integer parameter as loaded by IntParamRepository: the parameter id and its value.
 */
package pl.norririo.framework.guide.entities.param

data class IntParam(val id: Int, val value: Int)
