package com.intellij.ide.consent;

import com.jetbrains.consent.products.ConsentProduct;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The state of the consent page: its step, result, visibility of the details and the product choice. */
public class ConsentView extends ConsentRecord {
  private final List<Consumer<Step>> resultCallbacks = new CopyOnWriteArrayList<>();
  private final List<Consumer<Step>> stepCallbacks = new CopyOnWriteArrayList<>();
  private final List<Consumer<Boolean>> visibleCallbacks = new CopyOnWriteArrayList<>();
  private final List<Consumer<Boolean>> actionableCallbacks = new CopyOnWriteArrayList<>();
  private final CompletableFuture<List<ConsentProduct>> products = new CompletableFuture<>();
  private volatile Step step = Step.CONSENT;
  private volatile ConsentProduct selectedProduct;

  public ConsentView(Host host) {
    super(host);
  }

  public Step getStep() { return step; }

  public void addResultCallback(Consumer<Step> callback) { resultCallbacks.add(callback); }

  public void addStepChangedCallback(Consumer<Step> callback) { stepCallbacks.add(callback); }

  public void addVisibleCallback(Consumer<Boolean> callback) { visibleCallbacks.add(callback); }

  public void addActionableCallback(Consumer<Boolean> callback) { actionableCallbacks.add(callback); }

  /** Moves to [next] and tells the step listeners. */
  public void setStep(Step next) {
    if (isDisposed()) return;
    step = next;
    stepCallbacks.forEach(callback -> callback.accept(next));
  }

  /** Ends the page with [result] and tells the result listeners. */
  public void setResult(Step result) {
    if (isDisposed()) return;
    step = result;
    resultCallbacks.forEach(callback -> callback.accept(result));
  }

  public void setDetailsVisible(boolean visible) { visibleCallbacks.forEach(callback -> callback.accept(visible)); }

  public void setActionable(boolean actionable) { actionableCallbacks.forEach(callback -> callback.accept(actionable)); }

  /** The products to choose from, once they are known. */
  public CompletableFuture<List<ConsentProduct>> loadProducts() { return products; }

  public void setProducts(List<ConsentProduct> list) { products.complete(list); }

  public void selectProduct(ConsentProduct product) { selectedProduct = product; }

  public ConsentProduct getSelectedProduct() { return selectedProduct; }

  public void dispose() {
    done();
    resultCallbacks.clear();
    stepCallbacks.clear();
    visibleCallbacks.clear();
    actionableCallbacks.clear();
  }
}
