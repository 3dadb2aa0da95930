/*
 * Lists the category kinds that CategoryFragment selects its data source by.
 */
package app.effect.category

enum class CategoryType {
    Fx,
    Slides,
    Face,
    FacePic;
}
