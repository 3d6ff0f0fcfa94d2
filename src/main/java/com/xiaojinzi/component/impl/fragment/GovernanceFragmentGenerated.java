/*
 * Registers four fragment factories with FragmentManager under string names when the module is
 * created, and removes them by the same names on destroy. Each factory is a Function1 that builds
 * a new fragment on every call and attaches the given Bundle as its arguments. When passed null,
 * it substitutes an empty Bundle. getFragmentNameSet reports the same four names, and getHost ties
 * them to the governance host. The names in onCreate, onDestroy and getFragmentNameSet must be
 * kept in step by hand.
 */
package com.xiaojinzi.component.impl.fragment;

import android.app.Application;
import android.os.Bundle;

import com.teltavia.governancecomponent.fragment.GovernanceCommentFragment;
import com.teltavia.governancecomponent.fragment.GovernanceSendAndReceiveCommentFragment;
import com.teltavia.governancecomponent.fragment.MainGovernanceFragment;
import com.teltavia.governancecomponent.fragment.MyAskGovernanceFragment;
import com.xiaojinzi.component.support.Function1;

import java.util.HashSet;

public final class GovernanceFragmentGenerated extends MuduleFragmentImpl {

  public GovernanceFragmentGenerated(){
  }

  @Override
  public void onCreate(Application context) {
    super.onCreate(context);
    // The factory is only stored here, not called; each later apply call returns a fresh
    // GovernanceCommentFragment instance.
    FragmentManager.register( "governance.comment", new Function1<Bundle, GovernanceCommentFragment>() {
          @Override
          public GovernanceCommentFragment apply(Bundle input0) {
            Bundle bundle = input0;
            // Example: apply(null) yields a fragment whose arguments are an empty Bundle rather
            // than null.
            if(bundle == null){
              bundle = new Bundle();
            }
            GovernanceCommentFragment fragment = new GovernanceCommentFragment();
            fragment.setArguments(bundle);
            return fragment;
          }
        });
    FragmentManager.register( "governance.comment.detail", new Function1<Bundle, GovernanceSendAndReceiveCommentFragment>() {
          @Override
          public GovernanceSendAndReceiveCommentFragment apply(Bundle input0) {
            Bundle bundle = input0;
            if(bundle == null){
              bundle = new Bundle();
            }
            GovernanceSendAndReceiveCommentFragment fragment = new GovernanceSendAndReceiveCommentFragment();
            fragment.setArguments(bundle);
            return fragment;
          }
        });
    FragmentManager.register( "governance.homefragment", new Function1<Bundle, MainGovernanceFragment>() {
          @Override
          public MainGovernanceFragment apply(Bundle input0) {
            Bundle bundle = input0;
            if(bundle == null){
              bundle = new Bundle();
            }
            MainGovernanceFragment fragment = new MainGovernanceFragment();
            fragment.setArguments(bundle);
            return fragment;
          }
        });
    FragmentManager.register( "governance.myaskfragment", new Function1<Bundle, MyAskGovernanceFragment>() {
          @Override
          public MyAskGovernanceFragment apply(Bundle input0) {
            Bundle bundle = input0;
            if(bundle == null){
              bundle = new Bundle();
            }
            MyAskGovernanceFragment fragment = new MyAskGovernanceFragment();
            fragment.setArguments(bundle);
            return fragment;
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters exactly the four names registered in onCreate; a name left out here would stay
    // registered after destroy.
    FragmentManager.unregister("governance.comment");
    FragmentManager.unregister("governance.comment.detail");
    FragmentManager.unregister("governance.homefragment");
    FragmentManager.unregister("governance.myaskfragment");
  }

  @Override
  public HashSet<String> getFragmentNameSet() {
    // A new set is built on every call, so changes a caller makes to it do not affect later calls.
    HashSet<String> set = new HashSet<String>();
    set.add("governance.comment");
    set.add("governance.comment.detail");
    set.add("governance.homefragment");
    set.add("governance.myaskfragment");
    return set;
  }

  @Override
  public String getHost() {
    return "governance";
  }
}
