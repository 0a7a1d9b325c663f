/*
 * Pages correction fragments for one book, built either from question ids or from question models.
 * Each set or add call keeps a data list and a parallel fragment list in step. It creates one
 * CorrectionFragment per entry with the book id given at construction, and getItem hands back
 * those prebuilt fragments.
 */
package com.youdao.robolibrary.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youdao.robolibrary.fragment.CorrectionFragment;
import com.youdao.robolibrary.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class CorrectionPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Integer> ids;
    private ArrayList<QuestionModel> questionModels;
    private ArrayList<CorrectionFragment> fragmentList=new ArrayList<>();
    private int bookId;

    public CorrectionPagerAdapter(FragmentManager fm,int bookId) {
        super(fm);
        this.bookId=bookId;
    }

    @Override
    public int getCount() {
        // The page count follows questionModels whenever it is non-null, and otherwise the id
        // list; with neither set it is 0.
        if (ids==null&&questionModels==null){
            return 0;
        }else if (questionModels!=null){
            return questionModels.size();
        }else {
            return ids.size();
        }
    }

    @Override
    public CorrectionFragment getItem(int position) {
        // Returns a fragment built earlier rather than creating one, so position must be below the
        // size of fragmentList.
        return fragmentList.get(position);
    }





    /**
     * Appends to any existing ids and fragments; setIds replaces them instead.
     */
    public void addIds(List<Integer> idList){
        if (ids==null){
            ids=new ArrayList<>();
        }
        ids.addAll(idList);
        for (Integer integer:idList){
            fragmentList.add(CorrectionFragment.newInstance(bookId,integer));
        }
    }

    public void setIds(ArrayList<Integer> idList){
        if (ids==null){
            ids=new ArrayList<>();
        }
        ids.clear();
        ids.addAll(idList);
        fragmentList.clear();
        for (Integer integer:ids){
            fragmentList.add(CorrectionFragment.newInstance(bookId,integer));
        }
    }

    public ArrayList<QuestionModel> getQuestionModels(){
        return questionModels;
    }

    /**
     * Clears the fragment list too, so the fragments match the new models one to one.
     */
    public void setQuestionModels(List<QuestionModel> list){
        if (questionModels==null){
            questionModels=new ArrayList<>();
        }
        questionModels.clear();
        questionModels.addAll(list);
        fragmentList.clear();
        for (QuestionModel questionModel:questionModels){
            fragmentList.add(CorrectionFragment.newInstance(bookId,questionModel));
        }
    }

    public void addQuestionModels(List<QuestionModel> list){
        if (questionModels==null){
            questionModels=new ArrayList<>();
        }
        questionModels.addAll(list);
        for (QuestionModel questionModel:list){
            fragmentList.add(CorrectionFragment.newInstance(bookId,questionModel));
        }
    }

}
