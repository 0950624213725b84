package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.AdapterView;

import app.info.ImageSelectItem;

/**
 * 이미지 선택 아이템 클릭 리스너
 */
class ImageSelectItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The activity is held for the listener's lifetime; items, maxSize and the selection fields
     * are read straight from it.
     */
    final ImageSelectActivity imageSelectActivity;

    ImageSelectItemClickListener(ImageSelectActivity imageSelectActivity)
    {
        this.imageSelectActivity = imageSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 현재 선택된 ImageSelectItem(선택 이미지)을 가져옴
        ImageSelectItem imageSelectItem = imageSelectActivity.items.get(position);

        // 최대 개수가 1개 보다 크면 다중 선택을 할 수 있음
        if(imageSelectActivity.maxSize > 1)
        {
            // 이미 선택된 아이템일 경우
            if(imageSelectActivity.selectedMap.containsKey(imageSelectItem.strPath))
            {
                // 해당 아이템을 선택 필드에서 제거
                imageSelectActivity.removeSelected(imageSelectItem.strPath);
            }
            else // 이미 선택된 아이템이 아닐 경우
            {
                // 아이템 선택 개수 초과 조건을 체크한 후 문제 없을 경우에만 해당 아이템을 선택 필드에 추가
                if(imageSelectActivity.selectedMap.size() < imageSelectActivity.maxSize) imageSelectActivity.addSelected(imageSelectItem.strPath);
                else return;
            }
        }
        else // 한 개의 이미지만 선택 가능할 경우
        {
            // Stays null when nothing was selected, so the first tap always adds.
            String lastSelected = null;

            // 이미 선택된 아이템이 존재할 경우 이전 선택 필드 제거
            if(imageSelectActivity.selectedList.size() > 0)
            {
                // 기존에 선택된 아이템이 무엇인지 알기위해서 기존 선택된 아이템의 이미지 경로를 저장함
                lastSelected = imageSelectActivity.selectedList.get(0);

                // 선택 필드 제거
                imageSelectActivity.removeSelected(lastSelected);
            }

            // 현재 선택된 아이템이 이전에 선택된 아이템과 다를 경우
            if(lastSelected == null || !lastSelected.equals(imageSelectItem.strPath))
            {
                // 한개의 아이템만 선택 가능하므로 기존 아이템을 먼저 제거 후 추가한다.
                imageSelectActivity.addSelected(imageSelectItem.strPath);
            }
        }
    }
}
