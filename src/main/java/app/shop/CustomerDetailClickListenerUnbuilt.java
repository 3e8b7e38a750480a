// Library code (and uncalled copies) that R8 merged into CustomerDetailClickListener: moved out unchanged, not built;
// the real libraries are on the class path (AlertController params, the inlined calculator binding constructor).
    // from (file header)
import app.shop.widget.PhotoTile;
    // from public final void onClick(View view)
                    h.d_2 params = (h.d_2) builder.c;
                    params.e = string;
                    params.t = DialogUtils.buildPaddedColumn(customerDetailActivity, textInputLayout, textInputLayout2);
                                                    PhotoTile photoTile = new PhotoTile();
                                                    photoTile.amountInput = amountInput;
                                                    photoTile.amountLayout = textInputLayout3;
                                                    photoTile.hint = textView;
                                                    photoTile.noteInput = noteInput;
                                                    photoTile.parts = chipGroup;
                                                    photoTile.total = textView2;
                                                    h.d_2 params2 = (h.d_2) builder2.c;
                                                    params2.e = string4;
                                                    params2.t = linearLayout;
