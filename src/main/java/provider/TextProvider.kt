package provider

/**
 * What a wheel picker shows for an item.
 */
interface TextProvider {
    fun provideText(): String
}
