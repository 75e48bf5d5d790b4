/*
 * Fixed list of ten route paths under /react, numbered 1 to 10.
 */
package app.react2

object ReactStubPaths {
    /**
     * arrayListOf makes the list mutable, so other code can change it at runtime.
     */
    val stubPaths = arrayListOf(
        "/react/REACT_STUB_1",
        "/react/REACT_STUB_2",
        "/react/REACT_STUB_3",
        "/react/REACT_STUB_4",
        "/react/REACT_STUB_5",
        "/react/REACT_STUB_6",
        "/react/REACT_STUB_7",
        "/react/REACT_STUB_8",
        "/react/REACT_STUB_9",
        "/react/REACT_STUB_10"
    )
}
