package brands

/** The brand stepper's brands live in the branch list's view model, which filters branches by the chosen brand. */
typealias BrandViewModel = checkout.branches.BranchViewModel
