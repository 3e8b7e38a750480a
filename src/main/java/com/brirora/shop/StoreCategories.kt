/*
 * Maps products to a department and category, and offers category choices for a department.
 * fromOpenFoodFacts filters a product's Open Food Facts tags down to English slugs and drops broad
 * ones. It then scans them from the last tag backwards against an ordered keyword table, and falls
 * back to naming a Food category after the last tag. suggestions merges categories already used by
 * inventory items with the built-in defaults for a department. All state is read-only and set up
 * once, so calls can come in any order.
 */
package com.brirora.shop

object StoreCategories {
    const val FOOD = "Food"
    const val BEVERAGES = "Beverages"
    private const val PERSONAL = "Personal care"
    private const val HOUSEHOLD = "Household"
    private const val BABY = "Baby & kids"
    private const val HEALTH = "Health"
    private const val TOBACCO = "Tobacco & pan"
    private const val GENERAL = "General items"

    /**
     * "Other" is written as a literal rather than a constant, and it must stay spelled the same as
     * the last key of defaultCategories for suggestions("Other", …) to find its default list.
     */
    val departments: List<String> = listOf(
        FOOD,
        BEVERAGES,
        PERSONAL,
        HOUSEHOLD,
        BABY,
        HEALTH,
        GENERAL,
        TOBACCO,
        "Other"
    )

    /**
     * Keys must equal department strings exactly. Any department that is not a key, including a
     * blank one, makes suggestions fall back to every list here, flattened in key order.
     */
    private val defaultCategories: Map<String, List<String>> = mapOf(
        FOOD to listOf(
            "Atta & flour",
            "Rice & poha",
            "Dal & pulses",
            "Sugar, gur & salt",
            "Oil & ghee",
            "Spices & masala",
            "Dry fruits & nuts",
            "Biscuits & cakes",
            "Namkeen & snacks",
            "Chips & wafers",
            "Sweets & chocolates",
            "Noodles & pasta",
            "Ready to cook",
            "Pickle & sauce",
            "Papad & fryums",
            "Bread & bakery",
            "Cereal & oats",
            "Jam & honey",
            "Dairy & paneer",
            "Eggs, meat & fish",
            "Fruits & vegetables",
            "Frozen & ice cream",
            "Baby food"
        ),
        BEVERAGES to listOf(
            "Tea & coffee",
            "Health & milk drinks",
            "Cold drinks & soda",
            "Juice & sharbat",
            "Packaged water",
            "Energy drinks"
        ),
        PERSONAL to listOf(
            "Soap & body wash",
            "Shampoo & hair oil",
            "Toothpaste & brush",
            "Face & skin care",
            "Shaving & grooming",
            "Deodorant & perfume",
            "Sanitary pads",
            "Handwash & sanitiser"
        ),
        HOUSEHOLD to listOf(
            "Detergent & washing",
            "Dishwash",
            "Floor & toilet",
            "Phenyl & disinfectant",
            "Broom, mop & brush",
            "Garbage bags & foil",
            "Tissue & napkins",
            "Mosquito & pest",
            "Agarbatti & pooja",
            "Matchbox & candles",
            "Kitchen & utensils"
        ),
        BABY to listOf(
            "Diapers & wipes",
            "Baby food & formula",
            "Baby soap & lotion",
            "Toys & games"
        ),
        HEALTH to listOf(
            "First aid & medicine",
            "Mask & sanitiser",
            "Health supplements",
            "Family planning"
        ),
        GENERAL to listOf(
            "Pen & notebook",
            "Batteries & bulbs",
            "Carry bags",
            "Gift & party items",
            "Tape & hardware",
            "Mobile accessories"
        ),
        TOBACCO to listOf(
            "Cigarettes",
            "Beedi",
            "Pan masala & supari",
            "Lighter & matches"
        ),
        "Other" to listOf("Miscellaneous")
    )

    /**
     * Matching against words is an exact, case-sensitive lookup with no stemming. That is why
     * singular and plural forms are each listed in the rows below.
     */
    private class Rule(val department: String, val category: String, vararg words: String) {
        // This property shadows the vararg parameter of the same name. The array is turned into a
        // set so that each word test in fromOpenFoodFacts is a hash lookup.
        val words: Set<String> = words.toSet()
    }

    // Row order matters: the first matching row wins. Matching is whole-word,
    // on the hyphen-separated parts of a tag.
    private val rules = listOf(
        Rule(FOOD, "Oil & ghee", "oil", "oils"),
        Rule(FOOD, "Jam & honey", "spread", "spreads", "jam", "jams", "honey", "honeys", "peanut"),
        Rule(FOOD, "Biscuits & cakes", "biscuit", "biscuits", "cookie", "cookies", "cracker", "crackers", "cake", "cakes", "rusk", "rusks"),
        Rule(FOOD, "Chips & wafers", "chips", "crisps", "wafer", "wafers"),
        Rule(FOOD, "Sweets & chocolates", "chocolate", "chocolates", "candy", "candies", "confectionery", "confectioneries", "sweets", "desserts", "toffee", "toffees", "mithai"),
        Rule(FOOD, "Noodles & pasta", "noodle", "noodles", "pasta", "pastas", "vermicelli", "sewai"),
        Rule(FOOD, "Namkeen & snacks", "snack", "snacks", "namkeen", "namkeens", "bhujia", "popcorn", "mixture", "sev"),
        Rule(BEVERAGES, "Tea & coffee", "tea", "teas", "coffee", "coffees"),
        Rule(BEVERAGES, "Juice & sharbat", "juice", "juices", "nectar", "nectars", "squash", "sharbat"),
        Rule(BEVERAGES, "Cold drinks & soda", "soda", "sodas", "cola", "colas", "carbonated"),
        Rule(BEVERAGES, "Packaged water", "water", "waters"),
        Rule(BEVERAGES, "Energy drinks", "energy"),
        Rule(BEVERAGES, "Health & milk drinks", "malt", "malted"),
        Rule(FOOD, "Frozen & ice cream", "frozen", "ice"),
        Rule(FOOD, "Dairy & paneer", "dairy", "dairies", "milk", "milks", "cheese", "cheeses", "yogurt", "yogurts", "yoghurts", "curd", "paneer", "butter", "butters", "cream", "creams"),
        Rule(FOOD, "Bread & bakery", "bread", "breads", "bun", "buns", "bakery"),
        Rule(FOOD, "Cereal & oats", "breakfast", "breakfasts", "cereal", "cereals", "muesli", "oats", "oatmeal", "cornflakes"),
        Rule(FOOD, "Rice & poha", "rice", "rices", "poha", "basmati"),
        Rule(FOOD, "Atta & flour", "flour", "flours", "atta", "maida", "sooji", "rava", "besan"),
        Rule(FOOD, "Dal & pulses", "dal", "dals", "lentils", "pulses", "legumes", "chana", "rajma"),
        Rule(FOOD, "Sugar, gur & salt", "sugar", "sugars", "jaggery", "gur", "salt", "salts"),
        Rule(FOOD, "Oil & ghee", "oil", "oils", "fats", "ghee"),
        Rule(FOOD, "Spices & masala", "spice", "spices", "masala", "masalas", "condiment", "condiments", "turmeric", "chilli"),
        Rule(FOOD, "Pickle & sauce", "sauce", "sauces", "ketchup", "ketchups", "pickle", "pickles", "vinegar", "chutney", "mayonnaise"),
        Rule(FOOD, "Papad & fryums", "papad", "papads", "pappadums", "fryums"),
        Rule(FOOD, "Dry fruits & nuts", "nut", "nuts", "almond", "almonds", "cashew", "cashews", "raisins", "pistachios", "dates"),
        Rule(FOOD, "Ready to cook", "meal", "meals", "soup", "soups", "instant"),
        Rule(FOOD, "Fruits & vegetables", "fruit", "fruits", "vegetable", "vegetables"),
        Rule(FOOD, "Eggs, meat & fish", "meat", "meats", "fish", "fishes", "seafood", "egg", "eggs", "chicken", "mutton"),
        Rule(FOOD, "Baby food", "baby", "babies", "infant"),
        Rule(PERSONAL, "Soap & body wash", "soap", "soaps"),
        Rule(PERSONAL, "Shampoo & hair oil", "shampoo", "shampoos"),
        Rule(PERSONAL, "Toothpaste & brush", "toothpaste", "toothpastes", "dentifrices"),
        Rule(HOUSEHOLD, "Detergent & washing", "detergent", "detergents")
    )

    // Broad Open Food Facts tags that are skipped when naming a category.
    private val genericTags = setOf(
        "plant-based-foods-and-beverages",
        "plant-based-foods",
        "beverages-and-beverages-preparations",
        "dried-products",
        "dried-products-to-be-rehydrated",
        "foods",
        "fermented-foods",
        "canned-foods",
        "cereals-and-potatoes",
        "groceries"
    )

    /**
     * matches() needs the whole string to fit, so a tag with uppercase letters, accents,
     * underscores or spaces is dropped, and so is an empty tag.
     */
    private val slugPattern = Regex("[a-z0-9-]+")

    // Maps a product's Open Food Facts taxonomy tags to a department and category.
    // Tags are searched from the last one backwards; if no rule matches, the last
    // tag itself becomes a Food category.
    fun fromOpenFoodFacts(hierarchy: List<String>): Pair<String, String> {
        // Tags keep their original order. For example, ["en:foods", "fr:x", "en:spreads",
        // "en:peanut-butters"] becomes ["spreads", "peanut-butters"]. "fr:x" lacks the prefix, and
        // "foods" is in genericTags.
        val leaves = hierarchy
            .filter { it.startsWith("en:") }
            .map { it.removePrefix("en:") }
            .filter { slugPattern.matches(it) && it !in genericTags }
        // Two empty strings mean no usable tag. If that blank department reaches suggestions, it
        // matches every item and pulls in all defaults.
        if (leaves.isEmpty()) return "" to ""
        // The last tag is tried first, and the search stops at the first tag that any rule
        // matches. Earlier tags only matter when later ones match nothing.
        for (leaf in leaves.reversed()) {
            val words = leaf.split('-')
            // Within one tag, rules are tried in table order, and the first row that shares any
            // word wins. For "peanut-butters", "peanut" hits Jam & honey before "butters" can
            // reach Dairy. For "ice-cream", "ice" hits Frozen before "cream" reaches Dairy. The
            // second Oil & ghee row is only reached through "fats" or "ghee", since "oil" and
            // "oils" are taken by the first row.
            val rule = rules.firstOrNull { rule -> words.any { it in rule.words } }
            if (rule != null) return rule.department to rule.category
        }
        // Hyphens become spaces and only the first character is capitalised, so "mango-pulp"
        // becomes "Mango pulp". The result always goes under FOOD, whatever the tag describes.
        val name = leaves.last().replace('-', ' ').replaceFirstChar { it.uppercase() }
        return FOOD to name
    }

    /**
     * A blank department counts as every department: all items' categories are collected, whatever
     * department they carry.
     */
    fun suggestions(department: String, items: List<InventoryItem>): List<String> {
        val fromStore = items
            .filter { department.isBlank() || it.department == department }
            .map { it.category }
        // A department that is not a key, such as blank or any name outside defaultCategories,
        // gets every default list concatenated.
        val defaults = defaultCategories[department] ?: defaultCategories.values.flatten()
        // Store categories come first, so names already in use appear before the built-in ones.
        // distinct keeps the first copy by exact string comparison, so names differing only in
        // case both stay.
        return (fromStore + defaults).filter { it.isNotBlank() }.distinct()
    }
}
