package com.solnevio.easyticket.app.api

/**
 * A null profile reports every field unfilled, so completionPercent is 0.
 */
fun ProfileData?.isFilled(field: ProfileField): Boolean {
    val value = when (field) {
        ProfileField.PHOTO -> this?.profileImageUrl
        ProfileField.NAME -> this?.name
        ProfileField.DOB -> this?.dob
        ProfileField.NATIONALITY -> this?.nationality
        ProfileField.GENDER -> this?.gender
        ProfileField.ID_NUMBER -> this?.idNumber
        ProfileField.LANGUAGE -> this?.language
    }
    // Blank strings count as unfilled, same as null.
    return !value.isNullOrBlank()
}

val ProfileData?.missingFields: List<ProfileField>
    get() = ProfileField.values().filter { !this.isFilled(it) }

val ProfileData?.completionPercent: Int
    get() {
        val total = ProfileField.values().size
        val done = total - missingFields.size
        // Integer division rounds down: 5 of 7 filled gives 500 / 7 = 71.
        return (done * 100) / total
    }
