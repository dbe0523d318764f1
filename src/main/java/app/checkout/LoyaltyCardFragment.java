/*
 * Shows the stored loyalty ID as text and as a QR code in a bottom sheet. onCreateView reads the
 * ID from the rewards preferences while a LoadingDialog is up. It draws the code with
 * createQrBitmap and then dismisses the dialog if it is still showing. Both close controls dismiss
 * the sheet through DismissClickListener2.
 */
package app.checkout;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import app.ui.LoadingDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarinix.android.bjsrestaurant.R;
import com.quarinix.android.utils.PreferenceStore;

public class LoyaltyCardFragment extends BottomSheetDialogFragment {
    public static final String TAG = "LoyaltyCardFragment";

    /**
     * Returns a new instance on each call, with no arguments set.
     */
    public static LoyaltyCardFragment getInstance() {
        return new LoyaltyCardFragment();
    }

    public TextView loyaltyIdText;

    public LoadingDialog progressDialog;

    public ImageView qrImageView;

    @Override
    public final int getTheme() {
        return R.style.BottomSheetDialog;
    }

    /**
     * Encodes input as a 500 by 500 QR matrix and copies it pixel by pixel into an ARGB_4444
     * bitmap, black for set modules and white otherwise. Returns null if the encoder rejects the
     * input with IllegalArgumentException; a WriterException goes to the caller.
     */
    public final Bitmap createQrBitmap(String input) throws WriterException {
        BitMatrix qrCodeMatrix;
        try {
            qrCodeMatrix = (new QRCodeWriter()).encode(input, BarcodeFormat.QR_CODE, 500, 500, null);
        } catch (IllegalArgumentException e) {
            return null;

        }

        int width = qrCodeMatrix.getWidth();
        int height = qrCodeMatrix.getHeight();
        int[] bitmapData = new int[width * height];

        Resources resources;
        int colorResId;


        // The outer variable walks rows and the inner one walks columns. Pixel (row, column) goes
        // to index row * width + column, e.g. row 2, column 3 of a 500-wide matrix lands at 1003.
        for (int x = 0; x < height; x++) {
            int startIndex = x * width;

            for (int y = 0; y < width; y++) {
                int pixelIndex = startIndex + y;
                if (qrCodeMatrix.get(y, x)) {
                    resources = this.getResources();
                    colorResId = R.color.black;
                } else {
                    resources = this.getResources();
                    colorResId = R.color.white;
                }

                // Each pixel's color is resolved from the color resources.
                bitmapData[pixelIndex] = resources.getColor(colorResId);
            }
        }

        Bitmap qrcode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        // The row stride passed is the literal 500, the size requested from the encoder.
        qrcode.setPixels(bitmapData, 0, 500, 0, 0, width, height);
        return qrcode;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_loyalty_card, container);
        this.requireActivity();

        TextView title = (TextView) view.findViewById(R.id.txtDescription);
        TextView note = (TextView) view.findViewById(R.id.txtNote);

        this.loyaltyIdText = (TextView) view.findViewById(R.id.tvBj);
        this.qrImageView = (ImageView) view.findViewById(R.id.imQR);

        ImageView imageClose = (ImageView) view.findViewById(R.id.imClose);
        LinearLayout lnClose = (LinearLayout) view.findViewById(R.id.llInfoCancel);

        this.progressDialog = LoadingDialog.obtain(this.getActivity());
        this.progressDialog.show();

        // Read under "loyltyid" with default "0", so a missing ID is still shown and encoded as
        // "0".
        String loyaltyId = PreferenceStore.getMemoryPrefsForRewards(this.getActivity()).getString("loyltyid", "0");

        if (loyaltyId != null) {
            this.loyaltyIdText.setText(loyaltyId);
            try {
                Bitmap qrcode = createQrBitmap(loyaltyId);
                this.qrImageView.setImageBitmap(qrcode);
            } catch (WriterException writer) {
                writer.printStackTrace();
            }
        }

        // The dialog was shown above in this same call, and the encoding runs synchronously, so it
        // is dismissed before onCreateView returns.
        Dialog dialog = this.progressDialog;

        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Indexes 0 and 1 differ only in value; both listeners dismiss.
        imageClose.setOnClickListener(new DismissClickListener2(this, 0));
        lnClose.setOnClickListener(new DismissClickListener2(this, 1));

        return view;
    }

    public static final int $stable = 0;
}
