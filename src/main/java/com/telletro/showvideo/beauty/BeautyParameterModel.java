/*
 * Keeps the current beauty-filter settings in shared static fields and persists them to the
 * private SharedPreferences file named by LOCAL_BASEINFO. getValue and setValue both branch on a
 * UI view id from R.id to pick one setting, so each id maps to one preference key and one static
 * field. getValue loads the saved value into that field and returns it, and setValue updates the
 * field and commits the new value to storage. Because the fields are static, every caller sees
 * whatever values were last loaded or set.
 */
package com.telletro.showvideo.beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.telletro.showvideo.activity.R;

public abstract class BeautyParameterModel {

    public static final String TAG = BeautyParameterModel.class.getSimpleName();

    /* 参数 */
    public static float sSkinDetect = 1.f;
    public static float sHeavyBlur = 0.f;
    public static float sHeavyBlurLevel = 0.7f;
    public static float sBlurLevel = 0.70f;
    public static float sColorLevel = 0.5f;
    public static float sExposure = 40f;
    public static float sFliter = 40f;
    public static float sRedLevel = 0.5f;
    public static float sEyeBright = 0.5f;
    public static float sToothWhiten = 0.5f;
    /**
     * Both methods compare this with 4: when it equals 4, eye and cheek values go to sEyeEnlarging
     * and sCheekThinning, otherwise to the matching Old fields.
     */
    public static float sFaceShape = 4.f;
    public static float sFaceShapeLevel = 1.0f;
    public static float sEyeEnlarging = 0.4f;   //大眼
    public static float sEyeEnlargingOld = 0.4f; //大眼
    public static float sCheekThinning = 0.4f; //瘦脸
    public static float sCheekThinningOld = 0.4f; //瘦脸
    public static float sIntensityChin = 0.5f; //下巴
    public static float sIntensityForehead = 0.5f; //额头
    public static float sIntensityNose = 0.5f; //鼻子
    public static float sIntensityMouth = 0.5f; //嘴形

    /**
     * Name of the preferences file; the key constants below are entry names inside it, and
     * getValue and setValue must use the same key for a setting to round-trip.
     */
    public static final String LOCAL_BASEINFO = "Parameter";
    public static final String BlurLevel = "beautyValue_v6.9";
    public static final String ColorLevel = "wSkinValue_v6.9";
    public static final String Exposure = "exposureValue_v6.9";
    public static final String FilterValue = "filterValue_v6.9";
    public static final String RedLevel = "RedLevel";
    public static final String EyeBright = "EyeBright";
    public static final String ToothWhiten = "ToothWhiten";
    public static final String EyeEnlargingOld = "EyeEnlargingOld";
    public static final String CheekThinning = "CheekThinning";
    public static final String IntensityChin = "IntensityChin";
    public static final String IntensityForehead = "IntensityForehead";
    public static final String IntensityNose = "IntensityNose";
    public static final String IntensityMouth = "IntensityMouth";


    /**
     * Returns 0 and changes no field when context is null, the preferences object is null, or the
     * id matches no branch. For a known id, a missing key yields the default passed to getFloat,
     * and that default is also copied into the field, so with nothing saved the blur level field
     * becomes 30 rather than its initial 0.7.
     */
    public static float getValue(Context context, int id) {
        if (context == null) {
            return 0;
        }
        float value = 0;
        SharedPreferences sp = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        if (sp == null) {
            return 0;
        }

        // Blur level loads into sHeavyBlurLevel; neither method reads or writes sBlurLevel.
        if (id == R.id.beauty_box_blur_level) {
            value = sp.getFloat(BlurLevel, 30);
            sHeavyBlurLevel = value;
        } else if (id == R.id.beauty_box_color_level) {
            value = sp.getFloat(ColorLevel, 30);
            sColorLevel = value;
        } else if (id == R.id.beauty_box_exposure_level) {
            value = sp.getFloat(Exposure, 27);
            sExposure = value;
        } else if (id == R.id.beauty_radio_beauty_filter) {
            value = sp.getFloat(FilterValue, 0);
            sFliter = value;
        } else if (id == R.id.beauty_box_red_level) {
            value = sp.getFloat(RedLevel, 0.5f);
            sRedLevel = value;
        } else if (id == R.id.beauty_box_eye_bright) {
            value = sp.getFloat(EyeBright, 0.5f);
            sEyeBright = value;
        } else if (id == R.id.beauty_box_tooth_whiten) {
            value = sp.getFloat(ToothWhiten, 0.5f);
            sToothWhiten = value;
        }  else if (id == R.id.beauty_box_eye_enlarge) {
            // Both branches read the same EyeEnlargingOld key; sFaceShape only decides which field
            // receives the value.
            if(sFaceShape == 4.f) {
                value = sp.getFloat(EyeEnlargingOld, 0.5f);
                sEyeEnlarging = value;
            }else {
                value = sp.getFloat(EyeEnlargingOld, 0.5f);
                sEyeEnlargingOld = value;
            }
        }  else if (id == R.id.beauty_box_cheek_thinning) {
            if(sFaceShape == 4.f) {
                value = sp.getFloat(CheekThinning, 0.5f);
                sCheekThinning = value;
            }else {
                value = sp.getFloat(CheekThinning, 0.5f);
                sCheekThinningOld = value;
            }
        }  else if (id == R.id.beauty_box_intensity_chin) {
            value = sp.getFloat(IntensityChin, 0.0f);
            sIntensityChin = value;
        }  else if (id == R.id.beauty_box_intensity_forehead) {
            value = sp.getFloat(IntensityForehead, 0.0f);
            sIntensityForehead = value;
        }  else if (id == R.id.beauty_box_intensity_nose) {
            value = sp.getFloat(IntensityNose, 0.0f);
            sIntensityNose = value;
        }  else if (id == R.id.beauty_box_intensity_mouth) {
            value = sp.getFloat(IntensityMouth, 0.0f);
            sIntensityMouth = value;
        }

        return value;
    }

    /**
     * Does nothing when context is null; an id that matches no branch still reaches commit, but
     * with no pending change.
     */
    public static void setValue(Context context, int id, float value) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(LOCAL_BASEINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }

        if (id == R.id.beauty_box_blur_level) {
            sHeavyBlurLevel = value;
            // The cast truncates before storing, so setting 35.7 leaves 35.7 in the field but
            // saves 35.0, which getValue later returns. The color and exposure branches truncate
            // the same way, while filter and the later settings are stored unchanged.
            editor.putFloat(BlurLevel, (int) value);
        } else if (id == R.id.beauty_box_color_level) {
            sColorLevel = value;
            editor.putFloat(ColorLevel, (int) value);
        } else if (id == R.id.beauty_box_exposure_level) {
            sExposure = value;
            editor.putFloat(Exposure, (int) value);
        } else if (id == R.id.beauty_radio_beauty_filter) {
            sFliter = value;
            editor.putFloat(FilterValue, value);
        } else if (id == R.id.beauty_box_red_level) {
            sRedLevel = value;
            editor.putFloat(RedLevel, value);
        } else if (id == R.id.beauty_box_eye_bright) {
            sEyeBright = value;
            editor.putFloat(EyeBright, value);
        } else if (id == R.id.beauty_box_tooth_whiten) {
            sToothWhiten = value;
            editor.putFloat(ToothWhiten, value);
        } else if (id == R.id.beauty_box_eye_enlarge) {
            if(sFaceShape == 4.f) {
                sEyeEnlarging = value;
            }else {
                sEyeEnlargingOld = value;
            }
            // Written after the inner branch so the key is saved whichever field was updated.
            editor.putFloat(EyeEnlargingOld, value);
        }  else if (id == R.id.beauty_box_cheek_thinning) {
            if(sFaceShape == 4.f) {
                sCheekThinning = value;
            }else {
                sCheekThinningOld = value;
            }
            editor.putFloat(CheekThinning, value);
        }  else if (id == R.id.beauty_box_intensity_chin) {
            sIntensityChin = value;
            editor.putFloat(IntensityChin, value);
        }  else if (id == R.id.beauty_box_intensity_forehead) {
            sIntensityForehead = value;
            editor.putFloat(IntensityForehead, value);
        }  else if (id == R.id.beauty_box_intensity_nose) {
            sIntensityNose = value;
            editor.putFloat(IntensityNose, value);
        }  else if (id == R.id.beauty_box_intensity_mouth) {
            sIntensityMouth = value;
            editor.putFloat(IntensityMouth, value);
        }

        // commit applies the edit above to the preferences file in one synchronous write.
        editor.commit();
    }
}
