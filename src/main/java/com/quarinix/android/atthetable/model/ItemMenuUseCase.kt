/*
 * Stateless helpers that filter, deduplicate and sort lists of menu subcategory items. Each
 * returns a new list and never changes the list it is given.
 */
package com.quarinix.android.atthetable.model

import app.order.MenuSubCategory as ItemMenuList

class ItemMenuUseCase {
    companion object {
        /**
         * Get selected appetizer subcategory items, sorted by item display order
         */
        fun getSpecificAppetizerList(
            ItemName: String,
            uniqueAppetizerList: ArrayList<ItemMenuList>
        )
                : ArrayList<ItemMenuList> {
            // Keeps only the items whose subCatName equals ItemName exactly, matching case.
            val tempList = ArrayList<ItemMenuList>()
            uniqueAppetizerList.forEachIndexed { index, _ ->
                if (uniqueAppetizerList[index].subCatName == ItemName) {
                    tempList.add(uniqueAppetizerList[index])
                }
            }
            val sortedList = ArrayList<ItemMenuList>()
            // The sort is stable, so items with equal itemDispOrder keep the order they had in the
            // input.
            sortedList.addAll(tempList.sortedWith(compareBy { it.itemDispOrder }))
            return sortedList
        }

        /**
         * Get the appetizer subcategory name at the given header position
         */
        fun getAppetizerHeaderName(
            pos: Int,
            uniqueAppetizerList: ArrayList<ItemMenuList>
        ): String {
            // HashSet.add returns false for a name it has already seen, so only the first item of
            // each subcategory name is kept, in order of first appearance.
            val seen: HashSet<String> = HashSet()
            val list = ArrayList<ItemMenuList>()
            uniqueAppetizerList.forEach { appetizersMenu ->
                if (seen.add(appetizersMenu.subCatName)) {
                    list.add(appetizersMenu)
                }
            }
            // pos must be below the number of distinct names. For example, with names A, A, B, pos
            // 1 gives B and pos 2 throws IndexOutOfBoundsException.
            return list[pos].subCatName
        }

        fun getAppetizerSortedList(
            itemList: ArrayList<ItemMenuList>
        ): ArrayList<ItemMenuList> {
            val tempList = ArrayList<ItemMenuList>()
            // Sorts stably by subCatDispOrder, so items with equal values keep their input order.
            tempList.addAll(itemList.sortedBy { s -> s.subCatDispOrder })
            return tempList
        }
    }
}
