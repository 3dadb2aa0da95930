/*
 * Names the two kinds of work that a works page can list.
 */
package app.profile.works2

enum class WorkType {
    WORKS, IMAGE_WORKS
}
