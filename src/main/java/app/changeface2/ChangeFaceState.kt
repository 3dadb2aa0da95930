/*
 * Holds a face-change task's progress, its task state and an error message.
 */
package app.changeface2

data class ChangeFaceState(var progress: Int, val changeFaceTaskState: ChangeFaceTaskState, var onError: String)
