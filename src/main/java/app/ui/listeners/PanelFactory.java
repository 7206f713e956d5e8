package app.ui.listeners;

public final class PanelFactory implements vc.a_2 {
    public final ScrollCollapseController holder;

    public PanelFactory(ScrollCollapseController holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // Each call builds a fresh state from the controller's current top and bottom layouts.
        return new ScrollCollapseController.TopLayoutState(holder.topLayout, holder.bottomLayout);
    }

}
