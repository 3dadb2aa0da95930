/*
 * Stages of the face-change task: idle, three processing steps in declared order, then complete.
 */
package app.anime.task

enum class ChangeFaceState {
    IDLE,
    PROCESSING_PREPARING,
    PROCESSING_ANIME,
    PROCESSING_TEMPLATE,
    COMPLETE
}
