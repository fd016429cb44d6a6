/*
 * One item's enum parameter as loaded by EnumParamRepository: the parameter id, its numeric value
 * and its name.
 */
package pl.norririo.framework.guide.entities.param

data class EnumParam(val id: Int, val value: Int, val name: String)
