// Library code (and uncalled copies) that R8 merged into SubscriptionActivity: moved out unchanged, not built;
// the real libraries are on the class path (the generated ActivitySubscriptionBinding.bind lookups, its constructor call, dead reads).
        // i always holds the ID currently being looked up. When a lookup returns null, control
        // falls to the end of the method and i names the missing view in the exception message.
        int i = R.id.app_bar_container;
        View appBarView = ViewFinder.findChild(inflate, R.id.app_bar_container);
        if (appBarView != null) {
            ToolbarBinding appBarBinding = ToolbarBinding.bind(appBarView);
            i = R.id.call_button;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChild(inflate, R.id.call_button);
            if (materialButton != null) {
                i = R.id.copy_button;
                MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChild(inflate, R.id.copy_button);
                if (materialButton2 != null) {
                    i = R.id.coupon_button;
                    MaterialButton materialButton3 = (MaterialButton) ViewFinder.findChild(inflate, R.id.coupon_button);
                    if (materialButton3 != null) {
                        i = R.id.coupon_input;
                        TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChild(inflate, R.id.coupon_input);
                        if (textInputEditText != null) {
                            i = R.id.coupon_layout;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChild(inflate, R.id.coupon_layout);
                            if (textInputLayout != null) {
                                i = R.id.coupon_offer;
                                TextView textView = (TextView) ViewFinder.findChild(inflate, R.id.coupon_offer);
                                if (textView != null) {
                                    i = R.id.coupon_row;
                                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(inflate, R.id.coupon_row);
                                    if (linearLayout != null) {
                                        i = R.id.covers_body;
                                        TextView textView2 = (TextView) ViewFinder.findChild(inflate, R.id.covers_body);
                                        if (textView2 != null) {
                                            i = R.id.discount_amount;
                                            TextView textView3 = (TextView) ViewFinder.findChild(inflate, R.id.discount_amount);
                                            if (textView3 != null) {
                                                i = R.id.discount_label;
                                                TextView textView4 = (TextView) ViewFinder.findChild(inflate, R.id.discount_label);
                                                if (textView4 != null) {
                                                    i = R.id.discount_row;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(inflate, R.id.discount_row);
                                                    if (linearLayout2 != null) {
                                                        i = R.id.lines;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(inflate, R.id.lines);
                                                        if (linearLayout3 != null) {
                                                            i = R.id.note;
                                                            TextView textView5 = (TextView) ViewFinder.findChild(inflate, R.id.note);
                                                            if (textView5 != null) {
                                                                i = R.id.pay_button;
                                                                MaterialButton materialButton4 = (MaterialButton) ViewFinder.findChild(inflate, R.id.pay_button);
                                                                if (materialButton4 != null) {
                                                                    i = R.id.pay_instructions;
                                                                    TextView textView6 = (TextView) ViewFinder.findChild(inflate, R.id.pay_instructions);
                                                                    if (textView6 != null) {
                                                                        i = R.id.pay_note;
                                                                        TextView textView7 = (TextView) ViewFinder.findChild(inflate, R.id.pay_note);
                                                                        if (textView7 != null) {
                                                                            i = R.id.payments;
                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChild(inflate, R.id.payments);
                                                                            if (linearLayout4 != null) {
                                                                                i = R.id.payments_title;
                                                                                TextView textView8 = (TextView) ViewFinder.findChild(inflate, R.id.payments_title);
                                                                                if (textView8 != null) {
                                                                                    i = R.id.refresh_button;
                                                                                    MaterialButton materialButton5 = (MaterialButton) ViewFinder.findChild(inflate, R.id.refresh_button);
                                                                                    if (materialButton5 != null) {
                                                                                        // The layout's root must be a LinearLayout or this
                                                                                        // cast fails. The binding stores it as root, and it
                                                                                        // is the view passed to setContentView.
                                                                                        LinearLayout linearLayout5 = (LinearLayout) inflate;
                                                                                        i = R.id.scroll;
                                                                                        // The scroll view is required to exist but is not
                                                                                        // kept in the binding. Nothing below refers to it
                                                                                        // again.
                                                                                        if (((ScrollView) ViewFinder.findChild(inflate, R.id.scroll)) != null) {
                                                                                            i = R.id.state_body;
                                                                                            TextView textView9 = (TextView) ViewFinder.findChild(inflate, R.id.state_body);
                                                                                            if (textView9 != null) {
                                                                                                i = R.id.state_title;
                                                                                                TextView textView10 = (TextView) ViewFinder.findChild(inflate, R.id.state_title);
                                                                                                if (textView10 != null) {
                                                                                                    i = R.id.to_pay;
                                                                                                    TextView textView11 = (TextView) ViewFinder.findChild(inflate, R.id.to_pay);
                                                                                                    if (textView11 != null) {
                                                                                                        i = R.id.to_pay_row;
                                                                                                        LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChild(inflate, R.id.to_pay_row);
                                                                                                        if (linearLayout6 != null) {
                                                                                                            i = R.id.total;
                                                                                                            TextView textView12 = (TextView) ViewFinder.findChild(inflate, R.id.total);
                                                                                                            if (textView12 != null) {
                                                                                                                i = R.id.vpa;
                                                                                                                TextView textView13 = (TextView) ViewFinder.findChild(inflate, R.id.vpa);
                                                                                                                if (textView13 != null) {
                                                                                                                    i = R.id.vpa_row;
                                                                                                                    LinearLayout linearLayout7 = (LinearLayout) ViewFinder.findChild(inflate, R.id.vpa_row);
                                                                                                                    if (linearLayout7 != null) {
                                                                                                                        // Arguments are positional and must stay in the
                                                                                                                        // binding constructor's order. Swapping two views of
                                                                                                                        // the same type would compile and bind the wrong
                                                                                                                        // widget.
                                                                                                                        this.binding = new ActivitySubscriptionBinding(appBarBinding, materialButton, materialButton2, materialButton3, textInputEditText, textInputLayout, textView, linearLayout, textView2, textView3, textView4, linearLayout2, linearLayout3, textView5, materialButton4, textView6, textView7, linearLayout4, textView8, materialButton5, linearLayout5, textView9, textView10, textView11, linearLayout6, textView12, textView13, linearLayout7);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findChild call returned null. getResourceName turns the ID left in i
        // into a readable name for the crash message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        File directory = NoteStore.directory;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
    @Override // com.razorpay.PaymentResultWithDataListener
    @Override // com.razorpay.PaymentResultWithDataListener
