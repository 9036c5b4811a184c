/*
 * Hosts the main tab's grid of tool entries. Each tap either starts a tool screen directly or
 * opens the EasyPhotos album picker with a request code, and onActivityResult turns the picked
 * photos into the next screen. Request code 102 is shared by eight image-editing entries, which
 * are told apart only by the page field set just before the picker opens and read back when the
 * result arrives. Code 103 feeds the library puzzle screen and code 105 feeds JigsawActivity, and
 * both turn a lone photo into two entries first.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geetol.watercamera.easyphotos.EasyPhotos;
import com.geetol.watercamera.easyphotos.models.Setting;
import com.geetol.watercamera.picedit.marker.WaterMarkActivity;
import com.geetol.watercamera.picedit.poster.PosterListActivity;
import com.geetol.watercamera.utils.GlideEngine;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.constant.FunctionCons;
import com.dalbelix.wechat_creater.constant.Key;
import com.dalbelix.wechat_creater.ui.activity.main.WebScreenSetActivity;
import com.dalbelix.wechat_creater.ui.activity.other.JigsawActivity;
import com.dalbelix.wechat_creater.ui.activity.other.QCodeActivity;
import com.dalbelix.wechat_creater.ui.activity.other.UpperCaseTransfromActivity;
import com.dalbelix.wechat_creater.ui.activity.other.caculater.CaculaterActivity;

import java.util.ArrayList;

public class NewMainFragment extends BaseNewFragment{
    /**
     * Editor page chosen by the last editing tap, from 21 to 28. It stays 0 until one of those
     * taps happens and is read only for request code 102, so it has to be set before the picker
     * starts.
     */
    private int page;

    /**
     * Takes no arguments and puts no Bundle on the fragment, so all of its state lives in fields.
     */
    public static NewMainFragment newInstance(){
        return new NewMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity创建Fragment时会回调该方法，我们在这里设定Fragment界面布局的资源
        View view = inflater.inflate(R.layout.fragment_new_main, container, false);
        // Binding has to happen before the view is returned, because every tap reaches onClick
        // through it. ButterKnife throws if any clicked id is missing from fragment_new_main.
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * All sixteen listed ids route into this one method, which dispatches on the view id. Ids not
     * in the annotation never reach it, so the default branch is only a fallback.
     */
    @OnClick({R.id.tv_pingtu, R.id.tv_ewmmh, R.id.tv_changpingtu, R.id.tv_calculator,R.id.tv_img_filter,
            R.id.tv_img_texture,R.id.tv_img_beautify,R.id.tv_img_crop,R.id.tv_img_spin,R.id.tv_img_text,
            R.id.tv_img_graffiti,R.id.tv_img_watermark,R.id.tv_ewm,R.id.tv_cphb,R.id.tv_dxzh,R.id.tv_wycjt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pingtu://照片拼图
                // Opens the picker with a camera button and a cap of 9 photos. Request code 103
                // sends the choice to the puzzle branch of onActivityResult.
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(9)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(103);
                break;
            case R.id.tv_ewmmh://二维码美化
                Intent intent=new Intent(getContext(), QCodeActivity.class);
                // The boolean QRCODE_TYPE extra is what sets this entry apart from tv_ewm below,
                // which opens the same QCodeActivity without it.
                intent.putExtra(FunctionCons.QRCODE_TYPE,true);
                startActivity(intent);
                break;
            case R.id.tv_img_filter://图片滤镜
                // The eight editing cases differ only in this page value, and the album call that
                // follows is the same in each (up to 100 photos, code 102). Example: tv_img_crop
                // stores 24, and after a successful pick the photos and 24 go to
                // WaterMarkActivity.
                page = 21;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_texture://纹理
                page = 22;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_beautify://美化
                page = 23;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_crop://裁剪
                page = 24;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_spin://旋转
                page = 25;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_watermark://水印
                page = 26;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_text://文字
                page = 27;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_img_graffiti://涂鸦
                page = 28;
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(100)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(102);
                break;
            case R.id.tv_calculator://计算器
                // These entries need no photos, so they start their screen at once and never touch
                // page.
                startActivity(new Intent(getContext(), CaculaterActivity.class));
                break;
            case R.id.tv_ewm://二维码
                startActivity(new Intent(getContext(), QCodeActivity.class));
                break;
            case R.id.tv_wycjt://网页长截图
                startActivity(new Intent(getContext(), WebScreenSetActivity.class));
                break;
            case R.id.tv_dxzh://大小写转换
                startActivity(new Intent(getContext(), UpperCaseTransfromActivity.class));
                break;
            case R.id.tv_cphb://长屏幕海报
                startActivity(new Intent(getContext(), PosterListActivity.class));
                break;
            case R.id.tv_changpingtu://长屏幕拼图
                // The same picker, capped at 5 photos and using request code 105, so the result
                // goes to JigsawActivity instead of the library puzzle.
                EasyPhotos.createAlbum(requireActivity(), true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.gtdev5.wsjtw.fileprovider")
                        .setCount(5)
                        .setNeedCount(false)
                        .setPuzzleMenu(false)
                        .start(105);
                break;
            default:
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the superclass first, then acts only on RESULT_OK. A cancelled pick starts
        // nothing and leaves page as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picked photos come back under the EasyPhotos result key and are read once for
            // all three request codes. Any other code is ignored.
            ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if(requestCode==102){
                Intent intent = new Intent(getContext(), WaterMarkActivity.class);
                intent.putParcelableArrayListExtra("batch_photos",resultPhotos);
                // Passes the page recorded in onClick, for example 21 for tv_img_filter, so one
                // editor activity serves all eight entries.
                intent.putExtra("photos_edit_page",page);//不同图片编辑功能的页面
                startActivity(intent);
            }else if(requestCode==103){
                // A single pick is duplicated, so a one-photo selection reaches the puzzle as two
                // entries of the same photo. Larger selections pass through unchanged.
                if(resultPhotos.size() == 1){
                    resultPhotos.add(resultPhotos.get(0));
                }
                // Starts the library puzzle with Key.SAVE_PATH, the name "puzzle" and its own
                // request code 104, reusing the Glide engine.
                EasyPhotos.startPuzzleWithPhotos(getActivity(), resultPhotos, Key.SAVE_PATH,"puzzle", 104,false, GlideEngine.getInstance());
            }else if(requestCode==105){
                // Same duplication as the 103 branch: one pick becomes a list of two identical
                // photos.
                if(resultPhotos.size() == 1){
                    resultPhotos.add(resultPhotos.get(0));
                }
                Log.e("TAGxx","选择图片："+resultPhotos.size());
                Intent intent=new Intent(getContext(), JigsawActivity.class);
                intent.putParcelableArrayListExtra("keyOfPuzzleFiles", resultPhotos);
                // Sets the library's static image engine before the jigsaw screen starts. This is
                // process-wide state and is not carried in the intent.
                Setting.imageEngine = GlideEngine.getInstance();
                startActivity(intent);
            }

        }

    }
}
