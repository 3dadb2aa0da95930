/*
 * Two display modes for the work list: normal and delete.
 */
package c.t.a.p.worklist

enum class WorkListMode {NORMAL,DELETE}
