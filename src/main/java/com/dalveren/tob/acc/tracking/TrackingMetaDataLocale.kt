/*
 * Enumerates the markets a tracking locale can name. Each constant overrides toString to return
 * its two-letter country code, so string conversion gives "SG", "BR" and so on instead of the
 * constant name.
 */
package com.dalveren.tob.acc.tracking

/**
 * Code that needs the constant name must use name, since toString returns the code:
 * HONG_KONG.toString() is "HK" while HONG_KONG.name is "HONG_KONG".
 */
enum class TrackingMetaDataLocale {
    SINGAPORE {
        override fun toString(): String {
            return "SG"
        }
    },
    INDONESIA {
        override fun toString(): String {
            return "ID"
        }
    },
    PHILIPPINES {
        override fun toString(): String {
            return "PH"
        }
    },
    TAIWAN {
        override fun toString(): String {
            return "TW"
        }
    },
    VIETNAM {
        override fun toString(): String {
            return "VN"
        }
    },
    IRAN {
        override fun toString(): String {
            return "IR"
        }
    },
    MALAYSIA {
        override fun toString(): String {
            return "MY"
        }
    },
    THAILAND {
        override fun toString(): String {
            return "TH"
        }
    },
    HONG_KONG {
        override fun toString(): String {
            return "HK"
        }
    },
    MYANMAR {
        override fun toString(): String {
            return "MM"
        }
    },
    BRAZIL {
        override fun toString(): String {
            return "BR"
        }
    }
}
