/*
 * Dagger binding for HistoryActivity. attach asks the linker for LayoutInflater, HistoryInstance,
 * ActionBarInstance and the member-injection binding of BaseWriteExternalStorageRelatedActivity.
 * getDependencies lists all four as member-injection dependencies. injectMembers sets the three
 * own fields and then lets the superclass binding inject the inherited ones. get creates a fresh
 * activity and injects it; attach must come first, because every other method reads the bindings
 * it stores.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.LayoutInflater;

import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HistoryActivity$$InjectAdapter extends Binding<HistoryActivity> {
  public Binding<LayoutInflater> layoutInflater;
  public Binding<HistoryInstance> historyInstance;
  public Binding<ActionBarInstance> actionBarInstance;
  public Binding<BaseWriteExternalStorageRelatedActivity> supertype;

  public HistoryActivity$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.main.HistoryActivity", "members/com.syratec.profitbandit.sellonamazon.main.HistoryActivity", false, HistoryActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    layoutInflater = (Binding<LayoutInflater>) linker.requestBinding("android.view.LayoutInflater", HistoryActivity.class, getClass().getClassLoader());
    historyInstance = (Binding<HistoryInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance", HistoryActivity.class, getClass().getClassLoader());
    actionBarInstance = (Binding<ActionBarInstance>) linker.requestBinding("com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance", HistoryActivity.class, getClass().getClassLoader());
    // The "members/" key means only the superclass's injected fields are handled, so inherited
    // members are filled without constructing that class separately.
    supertype = (Binding<BaseWriteExternalStorageRelatedActivity>) linker.requestBinding("members/com.syratec.profitbandit.sellonamazon.main.BaseWriteExternalStorageRelatedActivity", HistoryActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(layoutInflater);
    injectMembersBindings.add(historyInstance);
    injectMembersBindings.add(actionBarInstance);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HistoryActivity get() {
    HistoryActivity result = new HistoryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HistoryActivity object) {
    object.layoutInflater = layoutInflater.get();
    object.historyInstance = historyInstance.get();
    object.actionBarInstance = actionBarInstance.get();
    // The own fields are set before delegating, so after this call both the subclass and the
    // inherited injected fields are populated.
    supertype.injectMembers(object);
  }

}
