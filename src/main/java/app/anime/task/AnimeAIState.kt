/*
 * Mutable holder for one task's progress value, its face-change stage and an error message.
 */
package app.anime.task

data class AnimeAIState(
    var progress: Int,
    val changeFaceTaskState: ChangeFaceState,
    var onError: String
)
