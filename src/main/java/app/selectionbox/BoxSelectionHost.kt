package app.selectionbox

/**
 * The view that shows a selection box controller's boxes (SelectionView); the controller is
 * handed it while the view is attached.
 */
interface BoxSelectionHost
