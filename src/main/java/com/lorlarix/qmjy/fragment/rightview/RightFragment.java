package com.lorlarix.qmjy.fragment.rightview;

import android.support.v4.app.Fragment;

/**
 * 右侧栏（当前无内容）
 */
public class RightFragment extends Fragment {
}
