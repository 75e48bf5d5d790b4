package com.dalveren.foody.driver.user.exception

/**
 * Exception thrown when there's an error fetching applicant data.
 */
class ApplicantFetcherException(msg: String?) : Exception(msg)
