package app.shop;

// Library code (and uncalled copies) that R8 merged into OrderDetailClickListener: moved out unchanged,
// not built; the real libraries are on the class path.

import alerts.AlertParams;

// onClick, payment-mode dialog: AlertController params set directly (MaterialAlertDialogBuilder.setItems does this)
                        // Items and their listener are set straight on the builder params so that
                        // tapping a row picks a mode.
                        AlertParams params = (AlertParams) alertDialogBuilder.params;
                        params.items = items;
                        params.onClickListener = onClickListener;
