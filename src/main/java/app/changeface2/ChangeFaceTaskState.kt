/*
 * Three lifecycle stages of a face-change task: idle, processing, complete.
 */
package app.changeface2

enum class ChangeFaceTaskState {

    IDLE,
    PROCESSING,
    COMPLETE
}
